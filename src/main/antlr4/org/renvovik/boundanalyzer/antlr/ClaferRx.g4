/*
 * The desugared Clafer text that the Clafer compiler prints with --mode=clafer. Every clafer is
 * written as "[abstract] groupMult name [: super] [reference] mult", with all multiplicities as
 * explicit "lb..ub" and every name replaced by its id c<N>_Name; the children and nested
 * constraints of a clafer follow in braces. For example:
 *
 *   abstract 0..* c0_Person 0..* {
 *     0..* c1_age -> integer 1..1
 *     [ (this.c1_age.dref >= 0) ]
 *   }
 *   0..* c2_Alice : c0_Person 1..1
 *
 * In the binary expression forms, an alternative listed earlier binds tighter.
 */
grammar ClaferRx;

module
    : topLevelElement* EOF
    ;

topLevelElement
    : element
    | assertion
    | objective
    ;

element
    : clafer
    | constraint
    ;

clafer
    : abstr? giMult claferName parent? reference? fiMult (childElements | empty)
    ;

abstr
    : 'abstract'
    ;

// The super clafer's id.
parent
    : ':' identifier
    ;

reference
    : intSetRef
    | intBagRef
    | doubleSetRef
    | doubleBagRef
    | setRef
    | bagRef
    ;

setRef
    : '->' setExpr
    ;

intSetRef
    : '->' intSet
    ;

doubleSetRef
    : '->' realSet
    ;

bagRef
    : '->>' setExpr
    ;

intBagRef
    : '->>' intSet
    ;

doubleBagRef
    : '->>' realSet
    ;

childElements
    : '{' element* '}'
    ;

// A clafer without children has no block.
empty
    :
    ;

giMult
    : mult
    ;

fiMult
    : mult
    ;

mult
    : lb '..' ub
    ;

lb
    : NUMBER
    ;

// "*" is the unbounded upper bound.
ub
    : NUMBER
    | '*'
    ;

objective
    : '<<' 'min' numericExpr '>>'   # MinObj
    | '<<' 'max' numericExpr '>>'   # MaxObj
    ;

assertion
    : 'assert' '[' boolExpr ']'
    ;

constraint
    : '[' boolExpr ']'
    ;

boolExpr
    : '(' boolExpr ')'                                  # BoolBrackets
    | '!' boolExpr                                      # Not
    | simpleQuant                                       # SimpleQuantified
    | quantExpr                                         # Quantified
    // Listed before SetComparison: "a.dref = b.dref" compares numbers.
    | relation                                          # Rel
    | setComp                                           # SetComparison
    | boolExpr '&&' boolExpr                            # And
    | boolExpr '||' boolExpr                            # Or
    | boolExpr 'xor' boolExpr                           # XOr
    | <assoc=right> boolExpr '=>' boolExpr              # Impl
    | boolExpr '<=>' boolExpr                           # BiImpl
    | 'if' boolExpr 'then' boolExpr 'else' boolExpr     # IteBool
    ;

simpleQuant
    : 'lone' setExpr    # LoneSimpleQuant
    | 'one' setExpr     # OneSimpleQuant
    | 'some' setExpr    # SomeSimpleQuant
    | 'no' setExpr      # NoSimpleQuant
    ;

quantExpr
    : 'all' 'disj' localDecl (';' localDecl)* '|' boolExpr     # AllDisjQuant
    | 'all' localDecl (';' localDecl)* '|' boolExpr            # AllQuant
    | 'one' 'disj' localDecl (';' localDecl)* '|' boolExpr     # OneDisjQuant
    | 'one' localDecl (';' localDecl)* '|' boolExpr            # OneQuant
    | 'some' 'disj' localDecl (';' localDecl)* '|' boolExpr    # SomeDisjQuant
    | 'some' localDecl (';' localDecl)* '|' boolExpr           # SomeQuant
    | 'no' 'disj' localDecl (';' localDecl)* '|' boolExpr      # NoDisjQuant
    | 'no' localDecl (';' localDecl)* '|' boolExpr             # NoQuant
    ;

// "x, y : S", or in parentheses "(x; y : S)" as model/PrettyPrinter writes it.
localDecl
    : '(' localIdentifier ((',' | ';') localIdentifier)* ':' setExpr ')'
    | localIdentifier ((',' | ';') localIdentifier)* ':' setExpr
    ;

relation
    : numericExpr '>=' numericExpr  # Ge
    | numericExpr '>' numericExpr   # Gt
    | numericExpr '<=' numericExpr  # Le
    | numericExpr '<' numericExpr   # Lt
    | numericExpr '=' numericExpr   # Eq
    ;

setComp
    : setExpr '=' setExpr           # SetEq
    | setExpr '!=' setExpr          # SetUnEq
    | setExpr 'in' setExpr          # SetIn
    | setExpr 'not' 'in' setExpr    # SetNotIn
    ;

setExpr
    : '(' setExpr ')'                                   # SetBrackets
    | setElement                                        # Join
    | stringExpr                                        # StringElement
    | setExpr '**' setExpr                              # SetIntersec
    | setExpr '++' setExpr                              # SetUnion
    | setExpr '--' setExpr                              # SetDiff
    | 'if' boolExpr 'then' setExpr 'else' setExpr       # IteSet
    ;

setElement
    : path
    ;

path
    : identifier ('.' identifier)*
    ;

numericExpr
    : '(' numericExpr ')'                                       # Parentheses
    | '-' numericExpr                                           # Neg
    | '#' setExpr                                               # SetCard
    | 'sum' setExpr                                             # Sum
    | 'product' setExpr                                         # Product
    | 'min' setExpr                                             # Min
    | 'max' setExpr                                             # Max
    | numericExpr '%' numericExpr                               # Mod
    | numericExpr '/' numericExpr                               # Div
    | numericExpr '*' numericExpr                               # Multiply
    | numericExpr '-' numericExpr                               # Substr
    | numericExpr '+' numericExpr                               # Add
    | 'if' boolExpr 'then' numericExpr 'else' numericExpr       # IteNumeric
    | numVar                                                    # Var
    | realLiteral                                               # RealLit
    | intLiteral                                                # IntLit
    ;

// The value of a reference: the path up to the closing ".dref", which ClaferTreeCreator adds back.
numVar
    : path '.' 'dref'
    ;

// A local name comes before a clafer name so that a plain name in a path is a local one; a
// declared clafer's name is taken in either form, and ClaferTreeCreator rejects one without an id.
identifier
    : thisClafer
    | drefClafer
    | parentClafer
    | localIdentifier
    | claferName
    ;

claferName
    : CLAFER_ID
    | name
    ;

localIdentifier
    : name
    ;

name
    : NAME
    ;

drefClafer
    : 'dref'
    ;

thisClafer
    : 'this'
    ;

parentClafer
    : 'parent'
    ;

realSet
    : 'double'
    | 'real'
    ;

intSet
    : 'integer'
    | 'int'
    ;

realLiteral
    : REAL
    ;

intLiteral
    : NUMBER
    ;

stringExpr
    : STRING
    ;

CLAFER_ID
    : 'c' [0-9]+ '_' [a-zA-Z0-9_]*
    ;

NAME
    : [a-zA-Z_] [a-zA-Z0-9_]*
    ;

REAL
    : [0-9]+ '.' [0-9]+
    ;

NUMBER
    : [0-9]+
    ;

STRING
    : '"' (~["\\\r\n] | '\\' .)* '"'
    ;

LINE_COMMENT
    : '//' ~[\r\n]* -> skip
    ;

BLOCK_COMMENT
    : '/*' .*? '*/' -> skip
    ;

WS
    : [ \t\r\n]+ -> skip
    ;
